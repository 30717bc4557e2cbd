#!/bin/bash
# errs.sh java|kotlin|both [files...]
#   Compiles against the build class path (target/classes + jars); never touches target/.
#   java, no files: all .java of src/main/java + src/unbuilt/java + generated R (whole-tree count, ~20-60 s)
#   java FILES: only those files, others found through -sourcepath (faster; errors of implicitly compiled files show too)
#   kotlin: all .kt + .java of both trees (kotlinc sees the Java sources), ~15-40 s
# Logs: $ERRS_DIR (default /tmp/errs-$USER-$$)/javac.log, kotlin.log ; the directory is printed.
set -u
cd "$(git -C "$(dirname "$0")" rev-parse --show-toplevel)"
[ -s target/dev-cp.txt ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/dev-cp.txt -Dmdep.includeScope=test >/dev/null
M2=~/.m2/repository
OUTD=${ERRS_DIR:-/tmp/errs-run-$$}
mkdir -p "$OUTD"
AA=$M2/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar
CP="$AA:target/classes:$(tr ':' '\n' < target/dev-cp.txt | grep -v '\.aar$' | grep -v android-all | paste -sd:)"
what=${1:-both}; shift || true
if [ "$what" != java ]; then
  KC=$M2/org/jetbrains/kotlin
  KCP="$KC/kotlin-compiler/2.1.21/kotlin-compiler-2.1.21.jar:$KC/kotlin-stdlib/2.1.21/kotlin-stdlib-2.1.21.jar:$KC/kotlin-script-runtime/2.1.21/kotlin-script-runtime-2.1.21.jar:$KC/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$(ls $M2/org/jetbrains/intellij/deps/trove4j/*/trove4j-*.jar 2>/dev/null | head -1):$(ls $M2/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/*.jar | head -1)"
  rm -rf "$OUTD/kout"
  java -Xmx2500m -cp "$KCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 -nowarn \
    -cp "$CP" -d "$OUTD/kout" $(find src/main/java src/unbuilt/java stubs/app target/generated-sources/r \( -name '*.kt' -o -name '*.java' \) ! -name '*.library.*' ! -name '*.aimusic.*') > "$OUTD/kotlin.log" 2>&1
  echo "kotlin errors: $(grep -c ': error:' "$OUTD/kotlin.log") in $(grep ': error:' "$OUTD/kotlin.log" | cut -d: -f1 | sort -u | wc -l) files ($OUTD/kotlin.log)"
fi
if [ "$what" != kotlin ]; then
  rm -rf "$OUTD/jout"; mkdir -p "$OUTD/jout"
  if [ $# -gt 0 ]; then
    printf '%s\n' "$@" > "$OUTD/jfiles.txt"
    SP=(-sourcepath src/main/java:src/unbuilt/java:stubs/app:target/generated-sources/r)
  else
    find src/main/java src/unbuilt/java stubs/app target/generated-sources/r -name '*.java' ! -name '*.library.*' ! -name '*.aimusic.*' > "$OUTD/jfiles.txt"; SP=()
  fi
  javac -J-Xmx2500m --release 17 -encoding UTF-8 -nowarn -Xmaxerrs 100000 -proc:none -implicit:none "${SP[@]}" -d "$OUTD/jout" -cp "$CP" @"$OUTD/jfiles.txt" > "$OUTD/javac.log" 2>&1
  echo "javac errors: $(grep -c ': error:' "$OUTD/javac.log") in $(grep ': error:' "$OUTD/javac.log" | cut -d: -f1 | sort -u | wc -l) files ($OUTD/javac.log)"
fi
