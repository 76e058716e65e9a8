"""Stand-in for Supabase Auth and the PowerSync service on one localhost port: users live in memory, e-mails are
printed, and sync takes "Token $POWERSYNC_DEV_TOKEN". Usage: python3 stubs/standin.py [PORT]  (default 54321)"""
import json, os, random, secrets, sys, time, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

sys.stdout.reconfigure(line_buffering=True)
users, passwords, codes, access = {}, {}, {}, {}


def now():
    return time.strftime("%Y-%m-%dT%H:%M:%SZ", time.gmtime())


def mail(kind, email):
    codes[kind, email] = code = f"{random.randrange(10 ** 6):06d}"
    print(f"EMAIL to {email}: {kind} code {code}")


def session(user):
    access[token := secrets.token_hex(16)] = user
    return {"access_token": token, "refresh_token": secrets.token_hex(16), "token_type": "bearer", "expires_in": 3600,
            "user": user}


class Handler(BaseHTTPRequestHandler):
    def reply(self, status, body={}, kind="application/json"):
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.end_headers()
        self.wfile.write(json.dumps(body).encode() + b"\n")

    def fail(self, status, code, msg):
        self.reply(status, {"error_code": code, "msg": msg})

    def do_POST(self):
        body = json.loads(self.rfile.read(int(self.headers.get("Content-Length") or 0)) or "{}")
        auth = self.headers.get("Authorization", "")
        path = self.path.removeprefix("/auth/v1").split("?")[0]
        email, password, kind = body.get("email", "").strip(), body.get("password", ""), body.get("type")
        user, found = access.get(auth[7:]), users.get(email)
        if path == "/sync/stream":
            return self.sync(auth)
        if path == "/signup":
            if not email or not password:
                return self.fail(400, "validation_failed", "Email and password are required")
            if found:
                return self.fail(422, "user_already_exists", "User already registered")
            users[email] = user = {"id": str(uuid.uuid4()), "aud": "authenticated", "role": "authenticated",
                                   "email": email, "created_at": now(), "user_metadata": {}}
            passwords[user["id"]] = password
            mail("signup", email)
            return self.reply(200, user)
        if path in ("/resend", "/recover"):
            if found:
                mail(kind or "recovery", email)
            return self.reply(200)
        if path == "/verify":
            if codes.get((kind, email), 0) != body.get("token"):
                return self.fail(403, "otp_expired", "Token has expired or is invalid")
            del codes[kind, email]
            if kind == "email_change":
                found = users[email] = users.pop(next(e for e, u in users.items() if u.get("new_email") == email))
                found["email"] = found.pop("new_email")
            found.setdefault("email_confirmed_at", now())
            return self.reply(200, session(found))
        if path == "/token":  # grant_type=password; refresh tokens are not kept, so a refresh fails here too
            if not found or passwords[found["id"]] != password:
                return self.fail(400, "invalid_credentials", "Invalid login credentials")
            if "email_confirmed_at" not in found:
                return self.fail(400, "email_not_confirmed", "Email not confirmed")
            return self.reply(200, session(found))
        if not user:
            return self.fail(401, "bad_jwt", "invalid JWT")
        if path == "/logout":
            del access[auth[7:]]
        elif self.command == "PUT" and email:
            user["new_email"] = email
            mail("email_change", email)
        elif self.command == "PUT" and password:
            passwords[user["id"]] = password
        self.reply(200, user)

    do_GET = do_PUT = do_POST

    def sync(self, auth):
        if auth != f"Token {os.environ.get('POWERSYNC_DEV_TOKEN')}":
            print(f"SYNC refused: Authorization {auth}")
            return self.fail(401, "PSYNC_S2101", "Authorization failed")
        print(f"SYNC accepted: Authorization {auth}")
        self.reply(200, {"checkpoint": {"last_op_id": "0", "write_checkpoint": None, "buckets": []}},
                   "application/x-ndjson")
        self.wfile.write(b'{"checkpoint_complete": {"last_op_id": "0"}}\n')
        try:  # keep-alive lines hold the stream open, as the service does, until the app disconnects
            while not time.sleep(20):
                self.wfile.write(b'{"token_expires_in": 3600}\n')
        except OSError:
            pass


port = int(sys.argv[1]) if len(sys.argv) > 1 else 54321
print(f"stand-in listening on http://localhost:{port}")
ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
