// Stand-in for the platform's types of application requests.
package com.e1c.g5rt.server.appengine.context;

public enum RequestType {
  SESSION, JOB, BACKGROUND_JOB, SCHEDULED_JOB
}
