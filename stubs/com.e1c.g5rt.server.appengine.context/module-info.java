// Stand-in for the platform module of this name: only what the host module uses.
module com.e1c.g5rt.server.appengine.context {
  requires transitive com.e1c.g5rt.appengine.core.context.rapi;

  exports com.e1c.g5rt.server.appengine.context;
}
