#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars, then runs Debian's aapt:
# R for the app and for every library package that has resources (--extra-packages), and the
# resource package target/app.ap_ that Robolectric loads (test_config.properties).
# Usage: build/aapt.sh [R output dir] [resource package]   (defaults: the Maven build's)
set -euo pipefail
cd "$(dirname "$0")/.."
rdir=${1:-target/generated-sources/r}
apk=${2:-target/app.ap_}
for f in target/aars/*.aar; do
  n=$(basename "$f" .aar)
  if [ ! -d "target/aar/$n" ] || [ "$f" -nt "target/aar/$n" ]; then
    rm -rf "target/aar/$n"; mkdir -p "target/aar/$n"; unzip -qo "$f" -d "target/aar/$n"
  fi
done
res=(); pkgs=()
for d in target/aar/*; do
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
# the own copies of library modules in the tree import their R under these packages
pkgs+=(com.tencent.qcloud.ugckit com.tencent.liteav.demo.play com.yanzhenjie.album)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
mkdir -p "$rdir" "$(dirname "$apk")"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$rdir" -F "$apk" --extra-packages "$extra"
