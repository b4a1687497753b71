// Stand-in for the platform's configuration registry: keeps the configurations by name and copies them by serialization.
package com.e1c.chassis.config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfiguratorFactory implements IConfiguratorFactory {

  private final Map<String, Object> configs = new ConcurrentHashMap<>();

  @Override
  public <T> IConfigurator<T> getConfigurator(String name, Class<T> type) {
    return new IConfigurator<T>() {
      @Override
      public T getConfig() {
        return type.cast(configs.get(name));
      }

      @Override
      public T copyConfig(T config) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
          out.writeObject(config);
          out.flush();
          return type.cast(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject());
        } catch (IOException | ClassNotFoundException e) {
          throw new IllegalStateException("Cannot copy the configuration " + name, e);
        }
      }

      @Override
      public void setConfig(T config) {
        configs.put(name, config);
      }

      @Override
      public <B> B createJavaBean(Class<B> beanType) {
        try {
          return beanType.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
          throw new IllegalStateException("Cannot create " + beanType.getName(), e);
        }
      }
    };
  }
}
