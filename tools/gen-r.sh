#!/usr/bin/env bash
# aapt v1 (Debian) against API 29 framework-res: R.java for the app + every AAR package, and a binary
# resource apk + test_config.properties for Robolectric (binary resources mode).
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$PWD
FW=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$ROOT/src/main/AndroidManifest.xml
APP_PKG=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
U=$ROOT/build/aar/unpacked
# R_BUILD: where R, the resource apk and the test config go (default build/); SOURCES_LIST: the file list
# whose R packages are wanted (default sources.txt)
OUTB=${R_BUILD:-$ROOT/build}
SRC_LIST=${SOURCES_LIST:-$ROOT/sources.txt}
GEN=$OUTB/generated/r
RES=$OUTB/res
rm -rf "$GEN" "$RES"; mkdir -p "$GEN" "$RES" "$OUTB/test-config/com/android/tools"
S=(-S "$ROOT/src/main/res"); PKGS=()
[ -d "$U/zz~compat/res" ] && S+=(-S "$U/zz~compat/res")
for d in "$U"/*; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS+=("$p")
  [ -d "$d/res" ] && [ "$d" != "$U/zz~compat" ] && S+=(-S "$d/res")
done
# the project's own packages whose R the listed files use: imported `x.y.R`, or a bare R in the file's package
while read -r pk; do [ -n "$pk" ] && [ "$pk" != "$APP_PKG" ] && PKGS+=("$pk"); done < <(python3 "$ROOT/tools/r-packages.py" "$ROOT/src/main/java" "$SRC_LIST")
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
# assets of the libraries (e.g. time-zone data) go into the resource apk, where Robolectric reads them
ASSETS=$OUTB/assets; rm -rf "$ASSETS"; mkdir -p "$ASSETS"
for d in "$U"/*/assets; do [ -d "$d" ] && cp -r "$d"/. "$ASSETS"/; done
# and the app's own (the bundled defaults of its JSON caches, the location databases of tools/location-dbs.sh)
[ -d "$ROOT/src/main/assets" ] && cp -r "$ROOT/src/main/assets"/. "$ASSETS"/
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FW" "${S[@]}" \
  -A "$ASSETS" -J "$GEN" -F "$RES/resources.ap_"
cp "$MANIFEST" "$RES/AndroidManifest.xml"
cat > "$OUTB/test-config/com/android/tools/test_config.properties" <<P
android_resource_apk=$RES/resources.ap_
android_merged_manifest=$RES/AndroidManifest.xml
android_custom_package=$APP_PKG
P
python3 "$ROOT/tools/slim-r.py" "$GEN" "$APP_PKG" "$EXTRA"
echo "R.java files: $(find "$GEN" -name R.java | wc -l)"
# compile the R classes once into a jar (the pom puts it on the classpath, system scope): kotlinc then
# does not parse ~50 MB of R.java on every build
rm -rf "$OUTB/r"; mkdir -p "$OUTB/r/classes"
find "$GEN" -name R.java > "$OUTB/r/sources.txt"
javac -nowarn --release 17 -encoding UTF-8 -d "$OUTB/r/classes" @"$OUTB/r/sources.txt"
jar cf "$OUTB/r/r-classes.jar" -C "$OUTB/r/classes" .
echo "R jar: $(du -h "$OUTB/r/r-classes.jar" | cut -f1)"
