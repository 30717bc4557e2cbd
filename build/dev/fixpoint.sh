#!/bin/bash
# fixpoint.sh [--move]: find the largest set of files of src/main/java + src/unbuilt/java that compiles together
# (kotlinc then javac, dropping failing files until stable). Prints the unbuilt files that would move to main, and
# main files that fail. With --move, git mv the former into src/main/java.
set -u
cd "$(git -C "$(dirname "$0")" rev-parse --show-toplevel)"
[ -s target/dev-cp.txt ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/dev-cp.txt -Dmdep.includeScope=test >/dev/null
M2=~/.m2/repository
OUTD=/tmp/fixpoint; rm -rf $OUTD; mkdir -p $OUTD
AA=$M2/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar
CP="$AA:target/classes:$(tr ':' '\n' < target/dev-cp.txt | grep -v '\.aar$' | grep -v android-all | paste -sd:)"
KC=$M2/org/jetbrains/kotlin
KCP="$KC/kotlin-compiler/2.1.21/kotlin-compiler-2.1.21.jar:$KC/kotlin-stdlib/2.1.21/kotlin-stdlib-2.1.21.jar:$KC/kotlin-script-runtime/2.1.21/kotlin-script-runtime-2.1.21.jar:$KC/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$(ls $M2/org/jetbrains/intellij/deps/trove4j/*/trove4j-*.jar 2>/dev/null | head -1):$(ls $M2/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/*.jar | head -1)"
find src/main/java src/unbuilt/java \( -name '*.java' -o -name '*.kt' \) ! -name '*.library.java' | sort > $OUTD/cand
{ find target/generated-sources/r -name '*.java'; find stubs/app -name '*.java'; } > $OUTD/rfiles; find stubs/app -name '*.kt' > $OUTD/stubkt
round=0
while :; do
  round=$((round+1))
  grep '\.kt$' $OUTD/cand > $OUTD/kt || true
  rm -rf $OUTD/kout; mkdir -p $OUTD/kout
  if [ -s $OUTD/kt ]; then
    java -Xmx4g -cp "$KCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 -nowarn \
      -cp "$CP" -d $OUTD/kout $(cat $OUTD/cand $OUTD/rfiles $OUTD/stubkt) > $OUTD/k.log 2>&1
    grep ': error:' $OUTD/k.log | cut -d: -f1 | sort -u > $OUTD/kbad
    if [ -s $OUTD/kbad ]; then
      echo "round $round: kotlin drops $(wc -l < $OUTD/kbad)"
      comm -23 $OUTD/cand $OUTD/kbad > $OUTD/c2; mv $OUTD/c2 $OUTD/cand; continue
    fi
  fi
  grep '\.java$' $OUTD/cand > $OUTD/jv
  rm -rf $OUTD/jout; mkdir -p $OUTD/jout
  javac -J-Xmx4g --release 17 -encoding UTF-8 -nowarn -Xmaxerrs 100000 -proc:none -d $OUTD/jout -cp "$OUTD/kout:$CP" @$OUTD/jv @$OUTD/rfiles > $OUTD/j.log 2>&1
  grep ': error:' $OUTD/j.log | cut -d: -f1 | sort -u > $OUTD/jbad
  if [ -s $OUTD/jbad ]; then
    echo "round $round: javac drops $(wc -l < $OUTD/jbad)"
    comm -23 $OUTD/cand $OUTD/jbad > $OUTD/c2; mv $OUTD/c2 $OUTD/cand; continue
  fi
  break
done
grep '^src/unbuilt/' $OUTD/cand > $OUTD/tomove || true
find src/main/java \( -name '*.java' -o -name '*.kt' \) | sort | comm -23 - $OUTD/cand > $OUTD/mainbad
echo "compiling set: $(wc -l < $OUTD/cand) files; to move from unbuilt: $(wc -l < $OUTD/tomove); main files failing: $(wc -l < $OUTD/mainbad)"
if [ "${1:-}" = --move ]; then
  while read -r f; do d=src/main/java/${f#src/unbuilt/java/}; mkdir -p "$(dirname "$d")"; git mv "$f" "$d"; done < $OUTD/tomove
  find src/unbuilt -type d -empty -delete
fi
