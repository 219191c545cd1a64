#!/usr/bin/env bash
# Build step, run by Maven in generate-sources: unpacks the AARs that the dependency plugin copied (target/aar for
# the app, target/aar-test for Robolectric's test-only ones) onto the class paths, makes R for the app and each
# library with Debian's aapt, with the resource apk, and points Robolectric at that apk and the manifest.
set -euo pipefail
root=$(cd "$(dirname "$0")" && pwd)
cd "$root/target"
mkdir -p classes test-classes/com/android/tools generated-sources/r
shopt -s nullglob
for aar in aar/*/*.aar aar-test/*/*.aar; do
    dir=$(dirname "$aar")
    unzip -qo "$aar" -d "$dir"
    case $dir in aar/*) out=classes ;; *) out=test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
    done
done

# aapt v1 reads none of these aapt2 forms.
sources=() packages=()
for res in aar/*/res; do
    find "$res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's/<id name="\([^"]*\)" *\/>/<item type="id" name="\1"\/>/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/="@id\//="@+id\//g' {} +
    sources+=(-S "$res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$(dirname "$res")/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${sources[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F resources.ap_

printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
    "$root/src/main/AndroidManifest.xml" "$root/target/resources.ap_" \
    > test-classes/com/android/tools/test_config.properties
