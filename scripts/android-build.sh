#!/usr/bin/env bash
# Run by the Maven build (generate-sources): unpacks the AARs that Maven copied, puts their classes
# on the class path, links the app's resources with theirs through Debian's aapt (writing R for the
# app and for every AAR package) and tells Robolectric where the linked resources are.
set -euo pipefail
target=$(realpath -m "${1:-target}")
base=$(pwd)
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools" "$target/aar-unpacked"
res_args=(); pkgs=()
unpack() { # $1 folder of AARs, $2 where their classes go
  local aar dir jar pkg
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    dir=$target/aar-unpacked/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      # unzip answers 11 for a jar that holds nothing but META-INF
      [ ! -f "$jar" ] || unzip -qqo "$jar" -d "$2" -x 'META-INF/*' || [ $? = 11 ]
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  done
  return 0
}
unpack "$target/aars" "$target/classes"
# the widget library replaced in stubs/ reads its views through its own R
pkgs+=(com.bigkoo.pickerview)
# the navigation SDK pieces read their views and drawables through com.baidu.navisdk.R
pkgs+=(com.baidu.navisdk)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" --extra-packages "$extra" \
  -I "$framework" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.veltavel
PROPS
