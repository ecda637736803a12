#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources): unpacks the AARs that
# maven-dependency-plugin copied to $1/aars, puts their classes into $1/classes
# (and the classes of test-only AARs into $1/test-aar-classes),
# compiles src/main/res with every AAR's res through Debian's aapt (generating R
# for the app and each AAR package), and tells Robolectric where both are.
set -euo pipefail
out=$(cd "$1" && pwd)
root=$(cd "$(dirname "$0")" && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res_args=()
packages=()
for aar in "$out"/aars/*.aar; do
  dir="$out/aar/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out/classes" || true
    # aapt 1 only reads the <item type="id"> form of an id declaration
    if [ -d "$dir/res" ]; then
      { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
    fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
# AARs that only the tests use (Robolectric's androidx.test) go to test-aar-classes
for aar in "$out"/test-aars/*.aar; do
  if [ ! -f "$out/aars/$(basename "$aar")" ] && [ ! -d "$out/test-aar/$(basename "$aar" .aar)" ]; then
    mkdir -p "$out/test-aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" classes.jar -d "$out/test-aar/$(basename "$aar" .aar)" || true
    unzip -qo "$out/test-aar/$(basename "$aar" .aar)/classes.jar" -d "$out/test-aar-classes" || true
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
  -I "$framework" --extra-packages "$extra" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.drarivio.cameraplus
EOF
