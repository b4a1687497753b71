// Stand-in for the platform module of this name: only what the host module uses.
module com.e1c.chassis.app.config.app.api {
  exports com.e1c.chassis.app.config.app.api;
}
