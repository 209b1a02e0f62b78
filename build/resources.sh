#!/usr/bin/env bash
# Unpacks the AAR dependencies, puts their classes on the class path and makes R with Debian's aapt.
# Arguments: the folder of the copied AARs, the R source folder, the classes folder, the resource APK.
set -euo pipefail
aars=$1 gen=$2 classes=$3 apk=$4
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$gen" "$classes/com/android/tools"
res=(-S "$base/src/main/res")
packages=()
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk -F "$apk"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.app.revision
PROPS
