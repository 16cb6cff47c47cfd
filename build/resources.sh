#!/bin/bash
# Unpacks the AAR dependencies (classes onto the class path, res for aapt) and builds R and the
# resource table with aapt, as the Android build would.
set -e
target="$1"; base="$(cd "$(dirname "$0")/.." && pwd)"
aars="$target/aars"; gen="$target/generated-sources/r"
mkdir -p "$target/classes" "$target/test-classes" "$gen"
args=(); pkgs=()
for aar in "$aars"/*.aar; do
  dir="${aar%.aar}"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    out="$target/classes"; case "$(basename "$dir")" in androidx.test*) out="$target/test-classes";; esac
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*'
  fi
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  case "$(basename "$dir")" in androidx.test*) ;; *) [ -n "$pkg" ] && pkgs+=("$pkg");; esac
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${args[@]}" -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F "$target/supergenius.ap_"
