// Stand-in for the platform module of this name: only what the host module uses.
module application.runtime.server {
  requires org.slf4j;
  requires transitive application.runtime.server.rapi;
  requires com.e1c.g5rt.appengine.ans.espi;
  requires com.e1c.g5rt.appengine.authmanager.espi;
  requires com.e1c.g5rt.appengine.core.appmanager.espi;
  requires com.e1c.g5rt.appengine.core.backgroundjob.espi;
  requires com.e1c.g5rt.appengine.core.binary.espi;
  requires com.e1c.g5rt.appengine.core.cache.espi;
  requires com.e1c.g5rt.appengine.core.debug.espi;
  requires com.e1c.g5rt.appengine.core.lock.espi;
  requires com.e1c.g5rt.appengine.core.numbering.espi;
  requires com.e1c.g5rt.appengine.core.paas.espi;
  requires com.e1c.g5rt.appengine.core.permissions.espi;
  requires com.e1c.g5rt.appengine.core.rtmetadata.api;
  requires com.e1c.g5rt.appengine.core.runtime.espi;
  requires com.e1c.g5rt.appengine.core.scheduledjob.espi;
  requires com.e1c.g5rt.appengine.esb.espi;
  requires com.e1c.g5rt.appengine.functionality.fts.espi;
  requires com.e1c.g5rt.blobstorage.api;
  requires com.e1c.g5rt.datalayer.database;
  requires com.e1c.g5rt.eventlog.clientapi;
  requires g5rt.core.prjsource.common.espi;

  exports com.e1c.g5rt.appengine.application.server;
}
