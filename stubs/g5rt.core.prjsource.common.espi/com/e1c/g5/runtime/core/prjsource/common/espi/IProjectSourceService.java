// Stand-in for the platform's IProjectSourceService, handed on to the application runtime only.
package com.e1c.g5.runtime.core.prjsource.common.espi;

public interface IProjectSourceService {
}
