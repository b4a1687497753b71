// Stand-in for the platform module of this name, which the host module requires and imports nothing from.
module com.e1c.g5rt.appengine.core.http.espi {
}
