#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (see pom.xml).
# Usage: aapt.sh <project.basedir> <project.build.directory> <framework-res.apk>
# Needs Debian's aapt + android-framework-res:  apt-get install -y aapt android-framework-res
#  - generates R.java for the app package and for every unpacked AAR's package (target/generated-sources/aapt)
#  - links all resources into target/aapt/resources.ap_ (binary resources for Robolectric)
#  - writes com/android/tools/test_config.properties (target/generated-test-resources/robolectric)
set -euo pipefail
BASE=$1
BUILD=$2
FRAMEWORK=$3
AAR_MAIN=$BUILD/aar/main
GEN=$BUILD/generated-sources/aapt
OUT=$BUILD/aapt
CFG_DIR=$BUILD/generated-test-resources/robolectric/com/android/tools
MANIFEST=$BASE/src/main/AndroidManifest.xml
# android: attributes that AARs use but framework-res.apk (API 29) lacks; stripped from the AAR resources
NEWER_ANDROID_ATTRS=${NEWER_ANDROID_ATTRS:-lStar}

command -v aapt >/dev/null 2>&1 || { echo "aapt.sh: 'aapt' not found; run: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "aapt.sh: $FRAMEWORK not found; run: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$GEN" "$OUT"
mkdir -p "$GEN" "$OUT/assets" "$CFG_DIR"

# extract each copied AAR into a directory of its own (target/aar/<scope>/<artifact>-<version>/)
shopt -s nullglob
# (test-scope copy also holds the main AARs: drop those, keep only test-only ones such as androidx.test:monitor)
for aar in "$BUILD"/aar/test/*.aar; do
  if [ -f "$AAR_MAIN/$(basename "$aar")" ]; then rm -f "$aar"; fi
done
for aar in "$AAR_MAIN"/*.aar "$BUILD"/aar/test/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"; mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  if [ -d "$dir/res" ]; then
    # aapt2-only syntax that the (v1) aapt cannot read: <id name="x"/>  ->  <item type="id" name="x"/>
    find "$dir/res" -path '*/values*/*.xml' -type f -exec sed -i -E \
      -e 's#<id([[:space:]]+name="[^"]+")[[:space:]]*/>#<item type="id"\1/>#g' \
      -e 's#<id([[:space:]]+name="[^"]+")[[:space:]]*>[[:space:]]*</id>#<item type="id"\1/>#g' {} +
    # framework attrs newer than Debian's framework-res.apk (API 29): android:lStar (API 31, androidx.core >= 1.7)
    for a in $NEWER_ANDROID_ATTRS; do
      find "$dir/res" -name '*.xml' -type f -exec sed -i -E \
        -e "/<attr[[:space:]]+name=\"android:$a\"[[:space:]]*\/>/d" \
        -e "/<item[[:space:]]+name=\"android:$a\"[[:space:]]*>[^<]*<\/item>/d" \
        -e "s#[[:space:]]android:$a=\"[^\"]*\"##g" {} +
    done
  fi
done

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n1)
res_args=()
[ -d "$BASE/src/main/res" ] && res_args+=(-S "$BASE/src/main/res")
pkgs=()
for aar in "$AAR_MAIN"/*/; do
  aar=${aar%/}
  if [ -f "$aar/AndroidManifest.xml" ]; then
    pkg=$(tr '\n' ' ' < "$aar/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
    if [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ]; then pkgs+=("$pkg"); fi
  fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

set -x
aapt package -f -m \
  --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$GEN" \
  -F "$OUT/resources.ap_"
{ set +x; } 2>/dev/null

cat > "$CFG_DIR/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_resources=$BASE/src/main/res
android_merged_assets=$OUT/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=$app_pkg
PROPS
echo "aapt.sh: R for $app_pkg + ${#pkgs[@]} AAR packages; apk $OUT/resources.ap_"
