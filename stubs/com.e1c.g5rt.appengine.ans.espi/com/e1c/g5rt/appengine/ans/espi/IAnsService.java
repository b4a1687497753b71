// Stand-in for the platform's IAnsService, handed on to the application runtime only.
package com.e1c.g5rt.appengine.ans.espi;

public interface IAnsService {
}
