# Builds the module com.e1c.g5rt.server.appengine.host with the stand-in platform modules of stubs/,
# then starts the example (make run ARGS="app-1 app-2") or runs the tests (make test).
LIB = target/lib
TEST_LIB = target/test-lib
DEPENDENCIES = mvn -q -B org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies
MODULES = -p target/classes:$(LIB) --add-modules ALL-MODULE-PATH

.PHONY: build run test clean

$(TEST_LIB):
	$(DEPENDENCIES) -DoutputDirectory=$(LIB) -DexcludeArtifactIds=junit-platform-console-standalone
	$(DEPENDENCIES) -DoutputDirectory=$(TEST_LIB) -DincludeArtifactIds=junit-platform-console-standalone

build: $(TEST_LIB)
	rm -rf target/classes target/example-classes
	javac -d target/classes --module-source-path stubs \
	  --module-source-path com.e1c.g5rt.server.appengine.host=src/main/java -p $(LIB) \
	  $(shell find stubs src/main/java -name '*.java')
	javac -d target/example-classes $(MODULES) example/*.java

run: build
	java $(MODULES) -Dorg.slf4j.simpleLogger.logFile=System.out -cp target/example-classes example.AppEngineHost $(ARGS)

test: build
	rm -rf target/test-classes
	javac -d target/test-classes $(MODULES) -cp "target/example-classes:$(TEST_LIB)/*" $(shell find src/test/java -name '*.java')
	java $(MODULES) -cp "target/test-classes:target/example-classes:$(TEST_LIB)/*" \
	  org.junit.platform.console.ConsoleLauncher execute --disable-banner --disable-ansi-colors --fail-if-no-tests \
	  --scan-classpath target/test-classes

clean:
	rm -rf target
