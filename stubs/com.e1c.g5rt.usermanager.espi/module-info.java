// Stand-in for the platform module of this name: only what the host module uses.
module com.e1c.g5rt.usermanager.espi {
  exports com.e1c.g5rt.usermanager.espi.auth;
  exports com.e1c.g5rt.usermanager.espi.connection;
}
