// Stand-in for the platform module of this name: only what the host module uses.
module com.e1c.g5rt.appengine.core.paas.espi {
  exports com.e1c.g5rt.appengine.core.paas.espi;
}
