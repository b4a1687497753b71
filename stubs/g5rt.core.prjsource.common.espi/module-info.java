// Stand-in for the platform module of this name: only what the host module uses.
module g5rt.core.prjsource.common.espi {
  exports com.e1c.g5.runtime.core.prjsource.common.espi;
}
