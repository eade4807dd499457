#!/usr/bin/env bash
# Compiles the resources with Debian's aapt: every R (and R2) class the code imports, and
# resources.ap_ plus com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
root=$1; out=$2
gen=$out/generated-sources/r
mkdir -p "$gen" "$out/test-classes/com/android/tools" "$out/classes"
# Folders of AARs no longer in the build go.
for dir in "$out"/aars/*/; do [ -f "$out/aar-files/$(basename "$dir").aar" ] || rm -rf "$dir"; done
# Each AAR: unpacked to aars/NAME; its classes (classes.jar, libs/*.jar) go into the classes folder.
for f in "$out"/aar-files/*.aar; do
    dir=$out/aars/$(basename "$f" .aar)
    if [ ! -d "$dir" ] || [ "$f" -nt "$dir" ]; then
        rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$f" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && { unzip -qo "$jar" -d "$out/classes" -x 'META-INF/*' || [ $? -eq 11 ]; }
        done
    fi
done
res_args=(-S "$root/src/main/res")
# The app's assets (e.g. the province/city/district data the second program reads).
[ -d "$root/src/main/assets" ] && res_args+=(-A "$root/src/main/assets")
packages=$(tr -d ' ' < "$root/build/r-packages.txt" | grep -v '^$' | paste -sd: -)
for aar in "$out"/aars/*/; do
    [ -d "$aar/res" ] && res_args+=(-S "$aar/res")
    pkg=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && packages="$packages:$pkg"
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" --extra-packages "$packages" -F "$out/resources.ap_"
# ButterKnife's R2: the same ids under the name R2.
for pkg in $(grep -v '^$' "$root/build/r2-packages.txt"); do
    dir=$gen/${pkg//.//}
    sed -e 's/public final class R {/public final class R2 {/' "$dir/R.java" > "$dir/R2.java"
done
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.valvovan.app
PROPS
