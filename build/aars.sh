#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,test} onto the class
# paths (target/classes, target/test-classes), runs aapt over the app's and the libraries'
# resources to make R and target/resources.ap_, and writes Robolectric's test_config.properties.
# Needs aapt, android-framework-res and unzip (apt-get install -y aapt android-framework-res unzip).
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
t=$top/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/assets"

res_dirs=()
packages=()
for scope in main test; do
    dest=$t/classes
    [ "$scope" = test ] && dest=$t/test-classes
    for aar in "$t/aar/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        # A test-scope AAR that the app already has stays on the main class path alone.
        [ "$scope" = test ] && [ -e "$t/aar/main/$name.aar" ] && continue
        out=$t/aar/unpacked/$name
        if [ ! -d "$out" ]; then
            mkdir -p "$out"
            unzip -q -o "$aar" -d "$out"
            for jar in "$out"/classes.jar "$out"/libs/*.jar; do
                [ -e "$jar" ] && unzip -q -o "$jar" -d "$dest"
            done
        fi
        [ "$scope" = main ] || continue
        packages+=("$(grep -o 'package="[^"]*"' "$out/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
        # AndroidX resources clash with the support library's attrs; their R comes from the same names.
        case "$name" in
            androidx.*) ;;
            *) [ -d "$out/res" ] && res_dirs+=(-S "$out/res") ;;
        esac
    done
    rm -f "$dest/META-INF/MANIFEST.MF"
done

extra=$(IFS=:; echo "${packages[*]}" | tr ':' '\n' | grep -v '^tech.melsavio.qldttmhaichau$' | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
    -I "$framework" -J "$t/generated-sources/r" -F "$t/resources.ap_" \
    --extra-packages "$extra"
# The committed Manifest.java is the app's only one.
rm -f "$t/generated-sources/r/tech/melsavio/qldttmhaichau/Manifest.java"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$t/assets
android_custom_package=tech.melsavio.qldttmhaichau
EOF
