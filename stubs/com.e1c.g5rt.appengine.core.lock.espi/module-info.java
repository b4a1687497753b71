// Stand-in for the platform module of this name: only what the host module uses.
module com.e1c.g5rt.appengine.core.lock.espi {
  exports com.e1c.g5rt.appengine.core.lock.espi;
}
