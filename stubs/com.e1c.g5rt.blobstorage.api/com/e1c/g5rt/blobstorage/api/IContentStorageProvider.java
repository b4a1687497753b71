// Stand-in for the platform's IContentStorageProvider, handed on to the application runtime only.
package com.e1c.g5rt.blobstorage.api;

public interface IContentStorageProvider {
}
