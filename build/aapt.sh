#!/usr/bin/env bash
# Makes R (target/generated-sources/r) and the resource package (target/resources.ap_) with Debian's aapt,
# from src/main/res and the support AARs' res/ unpacked by aars/.
set -euo pipefail
cd "$(dirname "$0")/.."
res=() pkgs=()
for d in aars/target/aar/*/; do
  [ -d "$d/res" ] && [ "$(ls -A "$d/res")" ] || continue
  res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
mkdir -p target/generated-sources/r
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_
