// Stand-in for the platform's IScheduledJobService, handed on to the application runtime only.
package com.e1c.g5rt.appengine.core.scheduledjob.espi;

public interface IScheduledJobService {
}
