module com.e1c.g5rt.server.appengine.host {
  requires org.slf4j;
  requires inet.ipaddr;
  requires com.google.common;

  requires spring.beans;
  requires spring.context;
  requires spring.core;

  requires com.e1c.g5rt.blobstorage.api;
  requires com.e1c.g5rt.datalayer.database;
  // Transitive, so any module that reads this one also reads these modules without declaring them.
  requires transitive com.e1c.annotations;
  requires com.e1c.chassis.app.config.app.api;
  requires com.e1c.chassis.app.instance.api;
  requires com.e1c.chassis.app.lifecycle.api;
  requires com.e1c.chassis.app.security.auth.api;
  requires com.e1c.chassis.app.security.auth.config;
  requires com.e1c.chassis.config;
  requires com.e1c.g5rt.app.manager.lifecycle.spi;
  requires com.e1c.g5rt.server.instance.lifecycle;
  requires com.e1c.g5rt.server.appengine.context;
  requires com.e1c.g5rt.server.http.server;
  requires com.e1c.g5rt.server.appmanager.auth;
  requires com.e1c.g5rt.server.usermanager.instance;
  requires g5rt.http;
  requires com.e1c.g5rt.appengine.authmanager.espi;
  requires com.e1c.g5rt.appengine.core.appmanager.espi;
  requires transitive com.e1c.g5rt.appengine.core.variant.shared;
  requires com.e1c.g5rt.appengine.core.context.rapi;
  requires com.e1c.g5rt.appengine.core.numbering.espi;
  requires com.e1c.g5rt.appengine.core.paas.espi;
  requires com.e1c.g5rt.appengine.core.permissions.espi;
  requires core.designtime.espi;
  requires com.e1c.g5rt.appengine.core.lock.espi;
  requires com.e1c.g5rt.appengine.core.http.espi;
  requires com.e1c.g5rt.appengine.functionality.fts.espi;
  requires com.e1c.g5rt.appengine.core.scheduledjob.espi;
  requires com.e1c.g5rt.appengine.esb.espi;
  requires com.e1c.g5rt.appengine.core.backgroundjob.espi;
  requires transitive com.e1c.g5rt.appengine.core.runtime.espi;
  requires com.e1c.g5rt.appengine.core.cache.espi;
  requires com.e1c.g5rt.appengine.core.debug.espi;
  requires transitive application.runtime.server.rapi;
  requires application.runtime.server;
  requires com.e1c.g5rt.esb.api;
  requires g5rt.core.prjsource.common.espi;
  requires com.e1c.g5rt.appengine.core.binary.espi;
  requires com.e1c.g5rt.appengine.ans.espi;
  requires com.e1c.g5rt.usermanager.espi;
  requires com.e1c.g5rt.appengine.core.rtmetadata.api;
  requires com.e1c.g5rt.eventlog.clientapi;

  // Internal packages are left out of the exports, so other modules cannot compile against them.
  exports com.e1c.g5rt.server.appengine.host;
  // Opened rather than exported: reflective access is granted at run time to the listed modules
  // only.
  opens com.e1c.g5rt.server.appengine.host.internal to spring.context, spring.beans, spring.core, com.e1c.chassis.app.lifecycle;
  opens com.e1c.g5rt.server.appengine.host.internal.info to spring.context, spring.beans, spring.core, com.e1c.chassis.app.lifecycle;
  // Unlike the two packages above, the lifecycle package is opened to the Spring modules alone and
  // not to the chassis lifecycle module.
  opens com.e1c.g5rt.server.appengine.host.internal.application.lifecycle to spring.context, spring.beans, spring.core;
}
