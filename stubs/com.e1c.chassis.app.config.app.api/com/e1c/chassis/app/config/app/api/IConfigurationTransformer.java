// Stand-in for the platform's configuration transformer: the host runs every one in its @Order before start.
package com.e1c.chassis.app.config.app.api;

public interface IConfigurationTransformer {

  void transform();
}
