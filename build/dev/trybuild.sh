#!/bin/bash
# trybuild.sh NAME [-t TestPattern] [unbuilt files to move into src/main/java ...]
# Copies the checkout (with target/, without .git) to /tmp/try-NAME, moves the given src/unbuilt/java files into
# src/main/java there (the copy only; the checkout is untouched), and runs `mvn -o -B test` there (-Dtest=TestPattern
# when given; surefire.failIfNoSpecifiedTests=false; test files of src/test/java whose class name does not match the
# pattern are left out of the copy, so that others' unfinished tests do not break the test compile). Output: /tmp/try-NAME.log (tail printed).
# Use it to check that a set of files compiles into the build and that Robolectric tests pass.
set -u
NAME=$1; shift
TOP=$(git -C "$(dirname "$0")" rev-parse --show-toplevel)
TEST=()
if [ "${1:-}" = -t ]; then TEST=(-Dtest="$2" -Dsurefire.failIfNoSpecifiedTests=false); shift 2; fi
D=/tmp/try-$NAME
mkdir -p $D
rsync -a --delete --exclude .git "$TOP/" $D/
cd $D
for f in "$@"; do
  f=${f#$TOP/}
  d=src/main/java/${f#src/unbuilt/java/}; mkdir -p "$(dirname "$d")"; mv "$f" "$d"
done
if [ ${#TEST[@]} -gt 0 ]; then
  # keep only the tests named by the pattern (comma-separated class names or globs): others' unfinished tests stay out
  pat=${TEST[0]#-Dtest=}
  find src/test/java -type f \( -name '*.java' -o -name '*.kt' \) | while read -r t; do
    b=$(basename "$t"); b=${b%.*}; keep=
    IFS=, read -ra ps <<< "$pat"; for p in "${ps[@]}"; do p=${p##*.}; case "$b" in $p) keep=1;; esac; done
    [ -n "$keep" ] || rm -f "$t"
  done
fi
mvn -o -B test "${TEST[@]}" > /tmp/try-$NAME.log 2>&1
rc=$?
grep -E 'ERROR|Tests run:|FAIL|BUILD' /tmp/try-$NAME.log | grep -v '^\[INFO\] Download' | head -60
echo "exit $rc (full log /tmp/try-$NAME.log)"
