// Stand-in for the platform's IDatabaseConnectionsManager, handed on to the application runtime only.
package com.e1c.g5rt.datalayer.database;

public interface IDatabaseConnectionsManager {
}
