// Stand-in for the platform's builder of the application runtime engine, which is not rebuilt here: see ApplicationRuntime.
package com.e1c.g5rt.appengine.application.server;

import com.e1c.g5.runtime.core.binary.espi.IBinaryService;
import com.e1c.g5.runtime.core.prjsource.common.espi.IProjectSourceService;
import com.e1c.g5rt.appengine.ans.espi.IAnsService;
import com.e1c.g5rt.appengine.application.server.rapi.ServerRuntime;
import com.e1c.g5rt.appengine.authmanager.espi.IAuthManagerService;
import com.e1c.g5rt.appengine.core.appmanager.espi.IAppManagerService;
import com.e1c.g5rt.appengine.core.backgroundjob.espi.IBackgroundJobService;
import com.e1c.g5rt.appengine.core.cache.espi.IG5ApplicationCache;
import com.e1c.g5rt.appengine.core.debug.espi.IDebugService;
import com.e1c.g5rt.appengine.core.lock.espi.ILockManager;
import com.e1c.g5rt.appengine.core.numbering.espi.INumberingService;
import com.e1c.g5rt.appengine.core.paas.espi.IPaasService;
import com.e1c.g5rt.appengine.core.permissions.espi.IPermissionsService;
import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataServices;
import com.e1c.g5rt.appengine.core.runtime.espi.IAppServiceProvider;
import com.e1c.g5rt.appengine.core.runtime.espi.IContainerInfoProvider;
import com.e1c.g5rt.appengine.core.runtime.espi.IServerInfoProvider;
import com.e1c.g5rt.appengine.core.scheduledjob.espi.IScheduledJobService;
import com.e1c.g5rt.appengine.esb.espi.IEsbService;
import com.e1c.g5rt.appengine.functionality.fts.espi.IFtsService;
import com.e1c.g5rt.blobstorage.api.IContentStorageProvider;
import com.e1c.g5rt.datalayer.database.IDatabaseConnectionsManager;
import com.e1c.g5rt.eventlog.clientapi.IEventLog;

public final class ServerRuntimeBuilder {

  private ServerRuntimeBuilder() {
  }

  public static ServerRuntimeBuilder create(IDatabaseConnectionsManager databaseConnectionsManager,
      IFtsService ftsService,
      IBackgroundJobService backgroundJobService,
      INumberingService numberingService,
      IEsbService esbService,
      IContainerInfoProvider containerInfoProvider,
      IDebugService debugService,
      IPaasService paasService,
      IAppManagerService appManagerService,
      IServerInfoProvider serverInfoProvider,
      IAppServiceProvider<IRtMetadataServices> rtMetadataProvider,
      IAppServiceProvider<IPermissionsService> permissionsProvider,
      IAppServiceProvider<IAuthManagerService> authManagerProvider,
      IAppServiceProvider<IScheduledJobService> scheduledJobProvider,
      IAppServiceProvider<IProjectSourceService> projectSourceProvider,
      IAppServiceProvider<ILockManager> lockManagerProvider,
      IAppServiceProvider<IEventLog> eventLogProvider,
      IAppServiceProvider<IG5ApplicationCache> applicationCacheProvider,
      IAppServiceProvider<IContentStorageProvider> contentStorageProvider,
      IAppServiceProvider<IBinaryService> binaryProvider,
      IAppServiceProvider<IAnsService> ansProvider) {
    return new ServerRuntimeBuilder();
  }

  public ServerRuntime build() {
    return new ApplicationRuntime();
  }
}
