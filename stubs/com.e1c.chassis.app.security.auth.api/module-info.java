// Stand-in for the platform module of this name: only what the host module uses.
module com.e1c.chassis.app.security.auth.api {
  requires com.e1c.chassis.config;
  requires com.e1c.chassis.app.security.auth.config;

  exports com.e1c.chassis.app.security.auth.api.store;
}
