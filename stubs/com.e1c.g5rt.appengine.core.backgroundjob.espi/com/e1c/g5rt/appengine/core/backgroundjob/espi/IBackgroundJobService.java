// Stand-in for the platform's IBackgroundJobService, handed on to the application runtime only.
package com.e1c.g5rt.appengine.core.backgroundjob.espi;

public interface IBackgroundJobService {
}
