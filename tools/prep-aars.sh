#!/usr/bin/env bash
# Make AAR dependencies usable by plain Maven, then generate R classes + a binary resource apk with aapt v1.
#  1. installs the tiny build extension local.build:aar-as-jar:1 (type aar -> .jar, on the classpath)
#  2. collects the dependency tree (no artifact download), finds every node whose POM has packaging aar
#  3. downloads those .aar files (one throwaway pom, no extension), writes each AAR's classes.jar into
#     the local repository as <artifactId>-<version>.jar (KMP root AARs get an empty jar)
#  4. unpacks res/ + AndroidManifest.xml of each AAR under build/aar/unpacked, runs aapt (tools/gen-r.sh)
# Idempotent; re-run after changing dependencies or res/. Works on x86_64 and arm64 (pure Java + Debian aapt).
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$PWD
REPO=${M2_REPO:-$HOME/.m2/repository}
OUT=$ROOT/build/aar
MVN="mvn -B -q"
mkdir -p "$OUT"

# 1. extension
ext=$REPO/local/build/aar-as-jar/1
mkdir -p "$ext"
(cd tools/aar-ext && jar cf "$ext/aar-as-jar-1.jar" META-INF)
printf '<project><modelVersion>4.0.0</modelVersion><groupId>local.build</groupId><artifactId>aar-as-jar</artifactId><version>1</version></project>\n' > "$ext/aar-as-jar-1.pom"

# 2. dependency tree (collection only: maven-dependency-plugin >= 3.x tree does not download jars)
$MVN dependency:tree -DoutputFile="$OUT/tree.txt" -Dtokens=whitespace
grep -oE '[A-Za-z0-9_.-]+:[A-Za-z0-9_.-]+:(jar|aar):[^: ]+:(compile|runtime|test|provided)' "$OUT/tree.txt" \
  | awk -F: '{print $1":"$2":"$4":"$5}' | sort -u > "$OUT/nodes.txt"
: > "$OUT/aars.txt"
while IFS=: read -r g a v s; do
  pom=$REPO/${g//.//}/$a/$v/$a-$v.pom
  if grep -q '<packaging>aar</packaging>' "$pom" 2>/dev/null; then echo "$g:$a:$v:$s" >> "$OUT/aars.txt"; fi
done < "$OUT/nodes.txt"
echo "AARs in tree: $(wc -l < "$OUT/aars.txt")"

# 3. download missing .aar files in one Maven run (throwaway pom without the extension)
need=""
while IFS=: read -r g a v s; do
  [ -f "$REPO/${g//.//}/$a/$v/$a-$v.aar" ] || need="$need<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
done < "$OUT/aars.txt"
if [ -n "$need" ]; then
  mkdir -p "$OUT/fetch"
  printf '<project><modelVersion>4.0.0</modelVersion><groupId>local.build</groupId><artifactId>aar-fetch</artifactId><version>1</version><dependencies>%s</dependencies></project>\n' "$need" > "$OUT/fetch/pom.xml"
  $MVN -f "$OUT/fetch/pom.xml" org.apache.maven.plugins:maven-dependency-plugin:3.8.1:resolve >/dev/null
fi

# write classes.jar as the .jar; unpack res + manifest
empty=$OUT/empty.jar; [ -f "$empty" ] || (mkdir -p "$OUT/e/META-INF" && jar cf "$empty" -C "$OUT/e" META-INF)
rm -rf "$OUT/unpacked"; mkdir -p "$OUT/unpacked"
while IFS=: read -r g a v s; do
  d=$REPO/${g//.//}/$a/$v; aar=$d/$a-$v.aar; jarf=$d/$a-$v.jar
  if [ ! -f "$jarf" ] || ! unzip -l "$jarf" 2>/dev/null | grep -q '\.class$'; then
    if unzip -l "$aar" classes.jar >/dev/null 2>&1; then unzip -p "$aar" classes.jar > "$jarf"; else cp "$empty" "$jarf"; fi
    rm -f "$jarf.lastUpdated"
  fi
  u=$OUT/unpacked/$g~$a
  mkdir -p "$u"; unzip -q -o "$aar" 'AndroidManifest.xml' 'res/*' 'R.txt' 'assets/*' -d "$u" 2>/dev/null || true
done < "$OUT/aars.txt"
# aapt v1 does not know the aapt2 short form <id name="x"/> in values files
grep -rlE '<id name=' "$OUT/unpacked" --include='*.xml' | xargs -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' 

# aapt2-only forms in library res (macros, forward @id, API 31 colours, fraction dimens)
FWRES=$OUT/fw29-res.txt
[ -s "$FWRES" ] || aapt dump resources /usr/share/android-framework-res/framework-res.apk 2>/dev/null \
  | grep -oE 'spec resource 0x[0-9a-f]+ android:[a-z]+/[A-Za-z0-9_.]+' | sed 's#.* android:##' | sort -u > "$FWRES"
python3 tools/fix-aapt2-res.py "$OUT/unpacked" "$FWRES"

# aapt v1 + API 29 framework-res: attrs newer than API 29 (e.g. android:lStar from core >= 1.6) cannot be
# resolved. Rename <attr name="android:X"/> in declare-styleables to a local attr android_X (so the R field
# <Styleable>_android_X the library code reads still exists) and drop android:X="..." usages in res files.
FWATTRS=$OUT/fw29-attrs.txt
[ -s "$FWATTRS" ] || aapt dump resources /usr/share/android-framework-res/framework-res.apk 2>/dev/null \
  | grep -oE 'spec resource 0x[0-9a-f]+ android:attr/[A-Za-z0-9_]+' | sed 's#.*attr/##' | sort -u > "$FWATTRS"
{ grep -rhoE 'name="android:[A-Za-z0-9_]+"' "$OUT/unpacked" --include='*.xml' | sed -E 's/name="android:(.*)"/\1/'
  grep -rhoE '\bandroid:[A-Za-z0-9_]+=' "$OUT"/unpacked/*/res --include='*.xml' | sed -E 's/android:(.*)=/\1/'
} | sort -u | comm -23 - "$FWATTRS" > "$OUT/unknown-attrs.txt"
compat=$OUT/unpacked/zz~compat/res/values; mkdir -p "$compat"
{ echo '<resources>'
  while read -r x; do
    echo "  <attr name=\"android_$x\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>"
    grep -rlE "android:$x\b" "$OUT"/unpacked/*/res --include='*.xml' | xargs -r sed -i -E \
      -e "s#<attr name=\"android:$x\"[[:space:]]*/>#<attr name=\"android_$x\"/>#g" -e "s#[[:space:]]android:$x=\"[^\"]*\"##g"
  done < "$OUT/unknown-attrs.txt"
  echo '</resources>'; } > "$compat/compat_attrs.xml"
echo "attrs unknown to API 29 aapt (renamed/dropped): $(paste -sd' ' "$OUT/unknown-attrs.txt")"

# 4. R classes + resource apk
bash tools/gen-r.sh
