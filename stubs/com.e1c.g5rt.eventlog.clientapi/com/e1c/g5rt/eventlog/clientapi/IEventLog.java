// Stand-in for the platform's IEventLog, handed on to the application runtime only.
package com.e1c.g5rt.eventlog.clientapi;

public interface IEventLog {
}
