#!/usr/bin/env bash
# Joins the unpacked AARs to the build: their classes go into target/classes, their assets are
# merged, and Debian's aapt writes R for the app and every library package plus the resource APK.
# Arguments: the folder of AARs, the build directory, the folder for the generated R.
set -euo pipefail
aars=$1 target=$2 gen=$3
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/merged-assets" "$gen"
res_args=(-S "$root/src/main/res")
packages=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    (cd "$target/classes" && unzip -qo "$dir/classes.jar")
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -d "$dir/assets" ]; then
    cp -r "$dir/assets/." "$target/merged-assets/"
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -A "$target/merged-assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"
# The app keeps its own com.renvanor.Manifest: the one aapt writes for the declared permission goes.
rm -f "$gen/com/renvanor/Manifest.java"
