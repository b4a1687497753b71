// Stand-in for the platform module of this name: only what the host module uses.
module com.e1c.g5rt.appengine.core.context.rapi {
  requires transitive com.e1c.g5rt.appengine.core.variant.shared;

  exports com.e1c.g5rt.appengine.core.context.rapi;
}
