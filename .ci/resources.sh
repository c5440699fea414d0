#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes into target/classes), then lets aapt
# make R (in the package given as $1) and the resource package target/app.ap_ for Robolectric.
set -euo pipefail
pkg=$1
cd target
mkdir -p classes generated-sources/r android-data/data/com.zaltaria.taiwan.online
res="" extra=""
for aar in aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    case $name in
      androidx.*) ;;
      *) for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
           [ -f "$jar" ] && unzip -qo "$jar" -d classes
         done ;;
    esac
  fi
  case $name in androidx.*) continue ;; esac
  [ -d "$dir/res" ] && res="$res -S $dir/res"
  if [ -s "$dir/R.txt" ]; then
    extra="$extra:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
  fi
done
assets=""
[ -d ../src/main/assets ] && assets="-A ../src/main/assets"
aapt package -f -m --auto-add-overlay --custom-package "$pkg" --extra-packages "$pkg$extra" \
  -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S ../src/main/res $res $assets -J generated-sources/r -F app.ap_
