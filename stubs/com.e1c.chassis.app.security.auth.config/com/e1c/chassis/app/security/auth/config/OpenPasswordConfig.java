// Stand-in for the platform's configuration of passwords kept open.
package com.e1c.chassis.app.security.auth.config;

import java.io.Serializable;

public class OpenPasswordConfig implements Serializable {
}
