#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks each AAR's classes into target/classes
# (test AARs into target/test-classes), then has aapt make R for the app and every library
# package and the resource apk that Robolectric reads.
# Usage: aar.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
base=$(cd "$target/.." && pwd)
aars=$target/aar
mkdir -p "$aars" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

# unpack <aar> <classes dir>; prints the unpacked folder
unpack() {
    local aar=$1 out=$2
    local version_dir=$(dirname "$aar")
    local group=$(basename "$(dirname "$(dirname "$version_dir")")")
    local dir="$aars/$group-$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
    done
    echo "$dir"
}

main_dirs=()
IFS=':' read -ra main_list <<< "$(cat "$target/aars-main.txt")"
for aar in "${main_list[@]}"; do
    [ -n "$aar" ] && main_dirs+=("$(unpack "$aar" "$target/classes")")
done
IFS=':' read -ra test_list <<< "$(cat "$target/aars-test.txt")"
for aar in "${test_list[@]}"; do
    case ":$(cat "$target/aars-main.txt"):" in *":$aar:"*) continue ;; esac
    [ -n "$aar" ] && unpack "$aar" "$target/test-classes" > /dev/null
done

res_args=(-S "$base/src/main/res")
packages=()
for dir in "${main_dirs[@]}"; do
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")
extra=$(IFS=':'; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    "${res_args[@]}" "${asset_args[@]}" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.elvolor.house
PROPS
