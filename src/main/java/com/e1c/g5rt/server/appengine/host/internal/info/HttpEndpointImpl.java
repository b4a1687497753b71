package com.e1c.g5rt.server.appengine.host.internal.info;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.appengine.core.runtime.espi.IHttpEndpoint;

import java.util.Optional;

/**
 * Immutable endpoint. The builder rejects a null or empty url, so url() is always set, while user
 * and password may be absent and come back as empty Optionals.
 */
final class HttpEndpointImpl implements IHttpEndpoint {

   /**
    * Creates new {@link HttpEndpointBuilder} instance
    *
    * @return new instance of {@link HttpEndpointBuilder}
    */
   @Nonnull
   public static HttpEndpointBuilder builder() {
      return new HttpEndpointBuilder();
   }

   /**
    * Values are copied here, so later setter calls on the same builder do not change an instance
    * that is already built.
    */
   private HttpEndpointImpl(HttpEndpointBuilder builder) {
      this.url = builder.url;
      this.user = builder.user;
      this.password = builder.password;
   }

   /*
    * (non-Javadoc)
    *
    * @see com.e1c.g5rt.appengine.core.runtime.espi.IHttpEndpoint#url()
    */
   @Override
   @Nonnull
   public String url() {
      return url;
   }

   /*
    * (non-Javadoc)
    *
    * @see com.e1c.g5rt.appengine.core.runtime.espi.IHttpEndpoint#user()
    */
   @Override
   @Nonnull
   public Optional<String> user() {
      return Optional.ofNullable(user);
   }

   /*
    * (non-Javadoc)
    *
    * @see com.e1c.g5rt.appengine.core.runtime.espi.IHttpEndpoint#password()
    */
   @Override
   @Nonnull
   public Optional<String> password() {
      return Optional.ofNullable(password);
   }

   /*
    * (non-Javadoc)
    *
    * @see java.lang.Object#toString()
    */
   @Override
   public String toString() {
      StringBuilder b = new StringBuilder();
      b.append("HttpEndpoint [");
      b.append("url=[").append(url).append(']');
      b.append(", user=[").append(user).append(']');
      // the password is masked so that it never reaches the logs
      b.append(", password=[").append(password == null ? null : "***").append(']');
      b.append(']');
      return b.toString();
   }

   private final String url;
   private final String user;
   private final String password;

   public static final class HttpEndpointBuilder {

      private HttpEndpointBuilder() {
      }

      @Nonnull
      public HttpEndpointBuilder setUrl(String url) {
         this.url = url;
         return this;
      }

      /**
       * Set user
       *
       * @param user
       *            user name to set
       * @return current builder instance
       */
      @Nonnull
      public HttpEndpointBuilder setUser(String user) {
         this.user = user;
         return this;
      }

      /**
       * Set password
       *
       * @param password
       *            password to set
       * @return current builder instance
       */
      @Nonnull
      public HttpEndpointBuilder setPassword(String password) {
         this.password = password;
         return this;
      }

      private String url;
      private String user;
      private String password;

      /**
       * Only the url is checked. A builder left without user or password still builds, giving
       * empty Optionals for them.
       */
      public @Nonnull HttpEndpointImpl build() {
         if( url == null || url.isEmpty() ) {
            throw new IllegalArgumentException("url must not be null or empty");
         }
         return new HttpEndpointImpl(this);
      }
   }
}
