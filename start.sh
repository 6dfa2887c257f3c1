#!/usr/bin/env bash
# Starts the app under Robolectric (the host's part): the start example launches SplashActivity against the
# backend stand-in, prints the screen it reaches and writes target/screenshots/start.png.
set -euo pipefail
cd "$(dirname "$0")"
exec bash run-tests.sh -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false "$@"
