// Stand-in for the platform's HTTP server information: its address, its base url and who listens for a new address.
package com.e1c.g5rt.server.http.server.info;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class HttpServerInfo {

  private final List<Consumer<InetSocketAddress>> addressListeners = new CopyOnWriteArrayList<>();

  private volatile InetSocketAddress address;

  public HttpServerInfo(InetSocketAddress address) {
    this.address = address;
  }

  public void addAddressListener(Consumer<InetSocketAddress> listener) {
    addressListeners.add(listener);
  }

  public InetSocketAddress getAddress() {
    return address;
  }

  public String getBaseUrl() {
    return "http://" + address.getHostString() + ':' + address.getPort();
  }

  /** Moves the server to the address, as the server does when it is bound anew, and tells the listeners. */
  public void setAddress(InetSocketAddress address) {
    this.address = address;
    addressListeners.forEach(listener -> listener.accept(address));
  }
}
