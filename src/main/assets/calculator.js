/* The calculator pages (calculator_*.html, scientific_calc.html) share this script: keys, tape, memory and the
   bridge to CalculatorWindowActivty. */
var bridge = window.calculatorActivityFunction;
var current = '0';      // text being typed
var stored = null;      // left operand
var pending = null;     // pending operator
var fresh = true;       // next digit starts a new number

function show() {
  document.getElementById('output').textContent = current;
  if (bridge) bridge.getCalcResultCopy(current);
}
function addTape(entry) {
  var tape = document.getElementById('tape');
  tape.textContent += entry + ' ';
  tape.scrollTop = tape.scrollHeight;
  if (bridge) bridge.sendTapeOperator(entry);
}
function format(n) {
  if (!isFinite(n)) return 'Error';
  return String(parseFloat(n.toPrecision(12)));
}
function digit(d) {
  if (fresh) { current = (d === '.') ? '0.' : d; fresh = false; }
  else if (d === '.' && current.indexOf('.') >= 0) return;
  else current = (current === '0' && d !== '.') ? d : current + d;
  show();
}
function compute(a, op, b) {
  switch (op) {
    case '+': return a + b;
    case '-': return a - b;
    case '*': return a * b;
    case '/': return a / b;
  }
  return b;
}
function operator(op) {
  var value = parseFloat(current);
  addTape(current);
  if (pending !== null && !fresh) {
    value = compute(stored, pending, value);
    current = format(value);
    show();
  }
  stored = value;
  pending = op;
  fresh = true;
  addTape(op);
}
function equals() {
  if (pending === null) return;
  addTape(current);
  current = format(compute(stored, pending, parseFloat(current)));
  addTape('=');
  addTape(current);
  pending = null; stored = null; fresh = true;
  show();
}
function unary(kind) {
  var v = parseFloat(current);
  if (kind === 'sqrt') v = Math.sqrt(v);
  else if (kind === 'square') v = v * v;
  else if (kind === 'inverse') v = 1 / v;
  else if (kind === 'negate') v = -v;
  current = format(v);
  fresh = kind !== 'negate';
  show();
}
function backspace() {
  if (fresh) return;
  current = current.length > 1 ? current.slice(0, -1) : '0';
  show();
}
function clearAll() {
  current = '0'; stored = null; pending = null; fresh = true;
  document.getElementById('tape').textContent = '';
  if (bridge) bridge.clearOperatorStr();
  show();
}
function memoryCopy() { if (bridge) bridge.copyCalcNumber(current); }
function memoryPaste() {
  var n = bridge ? bridge.getNumberCopy() : null;
  if (n !== null && n !== undefined && n !== '' && !isNaN(parseFloat(n))) { current = String(n); fresh = false; show(); }
}

// Called by CalculatorWindowActivty once the page has loaded.
function setColorMode(mode, isTablet) {
  var m = String(mode).toLowerCase();
  document.body.className = (m.indexOf('black') >= 0 || m.indexOf('night') >= 0) ? 'nightmode'
      : (m.indexOf('sepia') >= 0 ? 'sepiamode' : '');
  if (String(isTablet) === 'true') document.body.className += ' tablet';
}
// Replays a saved tape: entries end with '#'.
function loadTape(tape) {
  var entries = String(tape).split('#');
  var text = '';
  for (var i = 0; i < entries.length; i++) if (entries[i] !== '') text += entries[i] + ' ';
  document.getElementById('tape').textContent = text;
}
function restoreOutputNumber(value) {
  current = String(value); fresh = true;
  document.getElementById('output').textContent = current;
}
