#!/usr/bin/env bash
# Maven puts no AAR on a class path and has no Android resource step, so this script, run by
# pom.xml at generate-sources, does both:
#  1. unpacks every AAR that maven-dependency-plugin copied to target/aar, and puts its classes
#     (classes.jar and libs/*.jar) into target/classes (target/test-classes for test-only AARs);
#  2. runs Debian's aapt once over the app's res and every AAR's res, writing R.java for the app
#     and for every package that has resources (one run, so all R classes share their ids), and
#     the binary resource package that Robolectric reads;
#     The package holds the app's assets and the tests' own (src/test/assets).
#  3. writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
t=target
framework=/usr/share/android-framework-res/framework-res.apk
# AARs that only the tests use (Robolectric brings androidx.test:monitor and espresso-idling-resource)
is_test_only() { case "$1" in monitor-*|espresso-*) return 0;; esac; return 1; }

mkdir -p $t/classes $t/test-classes $t/unpacked $t/generated-sources/r

res_args=()
packages=(com.sq.sdk.cloudgame com.lormevio.qygf com.zalleren.qnboxaz.gamesdk)
for aar in $t/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/unpacked/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt rejects <id name="x"/> in values: write it as an id item.
    if [ -d "$dir/res" ]; then
      grep -rl '<id name=' "$dir/res" --include='*.xml' | xargs -r sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' || true
    fi
    touch "$dir/.done"
  fi
  dest=$t/classes
  if is_test_only "$name"; then dest=$t/test-classes; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    is_test_only "$name" && continue
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# Robolectric reads the assets from the resource package: the app's and the tests' own.
rm -rf $t/test-assets && mkdir -p $t/test-assets
cp -r src/main/assets/. src/test/assets/. $t/test-assets/

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  -A $t/test-assets \
  -I "$framework" \
  --extra-packages "$extra" \
  -J $t/generated-sources/r \
  -F $t/resources.ap_

mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$base/$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/$t/test-assets
android_custom_package=com.zalleren.qnboxaz3
EOF
