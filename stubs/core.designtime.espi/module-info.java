// Stand-in for the platform module of this name, which the host module requires and imports nothing from.
module core.designtime.espi {
}
