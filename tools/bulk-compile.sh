#!/usr/bin/env bash
# bulk-compile.sh LIST OUTDIR: compiles the files in LIST (paths relative to src/main/java) against the built
# classes (BASE_CLASSES, default target/classes; R_JAR replaces build/r/r-classes.jar), with stubs/,
# dropping files with errors until the rest compiles.  Writes OUTDIR/ok.txt and OUTDIR/errors-*.txt
set -uo pipefail
ROOT=$(cd "$(dirname "$0")/.." && pwd)
LIST=$1; O=$2; mkdir -p "$O"
KV=$(grep -m1 -o '<kotlin.version>[^<]*' "$ROOT/pom.xml" | cut -d'>' -f2); B=$ROOT/build/try
[ -s "$B/cp.txt" ] && [ -s "$B/kotlinc-$KV.txt" ] || { echo "run tools/try-compile.sh once first: it caches the classpaths"; exit 1; }
BASE=${BASE_CLASSES:-$ROOT/target/classes}
CPL=$(cat "$B/cp.txt"); [ -n "${R_JAR:-}" ] && CPL=${CPL//$ROOT\/build\/r\/r-classes.jar/$R_JAR}
CP="$BASE:$CPL"
PL=$ROOT/target/kotlin-plugins
cp "$LIST" "$O/cur.txt"
for round in 1 2 3 4 5 6 7 8; do
  rm -rf "$O/classes"; mkdir -p "$O/classes"
  sed -E "s#^([^/])#$ROOT/src/main/java/\1#" "$O/cur.txt" > "$O/args.txt"
  [ -d "$ROOT/stubs" ] && find "$ROOT/stubs" -name '*.kt' -o -name '*.java' | grep -v -xF -f "$O/args.txt" >> "$O/args.txt"
  grep '\.kt$' "$O/cur.txt" >/dev/null && java -Xss8m -Xmx5g -cp "$(cat "$B/kotlinc-$KV.txt")" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
    -nowarn -Xfriend-paths=$BASE -no-stdlib -no-reflect -jvm-target 17 -Xjdk-release=17 -d "$O/classes" -cp "$CP" \
    -Xplugin="$PL/kotlin-compose-compiler-plugin-embeddable.jar" -Xplugin="$PL/kotlin-parcelize-compiler.jar" \
    -Xplugin="$PL/kotlin-serialization-compiler-plugin-embeddable.jar" @"$O/args.txt" > "$O/errors-kt-$round.txt" 2>&1
  grep '\.java$' "$O/args.txt" > "$O/jargs.txt"
  if [ -s "$O/jargs.txt" ]; then
    javac -nowarn --release 17 -proc:none -encoding UTF-8 -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW -cp "$O/classes:$CP" -d "$O/classes" @"$O/jargs.txt" > "$O/errors-java-$round.txt" 2>&1
  else : > "$O/errors-java-$round.txt"; fi
  grep -hv "^Note: " "$O/errors-kt-$round.txt" "$O/errors-java-$round.txt" | grep -oE "src/main/java/[^: ]+\.(kt|java)" | grep -E '^src' | sed 's#^src/main/java/##' | sort -u > "$O/bad-$round.txt"
  grep -E '^error:' "$O/errors-kt-$round.txt" | grep -v 'src/main/java' | head -3
  n=$(wc -l < "$O/bad-$round.txt"); echo "round $round: $(wc -l < "$O/cur.txt") files, $n with errors"
  if [ "$n" -eq 0 ] && grep -qE '(^e: |error:)' "$O/errors-kt-$round.txt" "$O/errors-java-$round.txt"; then
    echo "ERRORS OUTSIDE src/main/java (stubs/ being edited?): nothing compiled; wait and rerun"; grep -hE '(^e: |error:)' "$O/errors-kt-$round.txt" "$O/errors-java-$round.txt" | head -3; break; fi
  [ "$n" -eq 0 ] && break
  grep -vxF -f "$O/bad-$round.txt" "$O/cur.txt" > "$O/next.txt"; mv "$O/next.txt" "$O/cur.txt"
done
cp "$O/cur.txt" "$O/ok.txt"
