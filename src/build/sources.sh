#!/usr/bin/env bash
# Lays out the sources this build compiles in $2/build-src: src/main/java less the files that
# the pom's build.excludes list leaves out, plus stubs/java. A developer trying a part before it
# joins the build names its files (one path a line, relative to src/main/java) in the file $3.
set -euo pipefail
BASEDIR=${1:?basedir}; BUILD=${2:?build dir}; INCLUDE=${3:-}
OUT=$BUILD/build-src
rm -rf "$OUT"; mkdir -p "$OUT"
excludes=$(mktemp)
printf '%s\n' "${BUILD_EXCLUDES:-}" | sed 's/^[[:space:]]*//;s/[[:space:]]*$//' | grep -v '^$' > "$excludes" || true
if [ -n "$INCLUDE" ] && [ -f "$INCLUDE" ]; then
  grep -vxF -f <(sed 's/^[[:space:]]*//;s/[[:space:]]*$//' "$INCLUDE" | grep -v '^$') "$excludes" > "$excludes.2" || true
  mv "$excludes.2" "$excludes"
fi
(cd "$BASEDIR/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | grep -vxF -f "$excludes" || true) |
  (cd "$BASEDIR/src/main/java" && xargs -r -d '\n' cp --parents -t "$OUT")
[ -d "$BASEDIR/stubs/java" ] && cp -r "$BASEDIR/stubs/java/." "$OUT/"
rm -f "$excludes"
