// Stand-in for the platform module of this name: only what the host module uses.
module com.e1c.g5rt.server.instance.lifecycle {
  requires org.slf4j;

  exports com.e1c.g5rt.server.instance.lifecycle.logging;
}
