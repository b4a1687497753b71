// Stand-in for the platform module of this name: only what the host module uses.
module com.e1c.g5rt.eventlog.clientapi {
  exports com.e1c.g5rt.eventlog.clientapi;
}
