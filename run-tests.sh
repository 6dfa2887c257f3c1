#!/usr/bin/env bash
# Installs the Debian tools the build calls (once), then builds the app and runs its Robolectric tests.
# Extra arguments go to Maven (for instance -Dtest=SomeTest).
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null \
   || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
mvn -B test "$@"
