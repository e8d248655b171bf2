/*
 * Stand-in for the device: a java.lang.instrument agent that gives every native method of the
 * classes under com/teldefen/ and javax/microedition/ a body calling Device.call, and turns
 * System.loadLibrary into Device.loadLibrary (the mdi_* libraries are this stand-in).
 */
package com.teldefen.stubs;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

public final class Agent implements ClassFileTransformer {

    private static final String DEVICE = "com/teldefen/stubs/Device";

    private Agent() {
    }

    public static void premain(String options, Instrumentation inst) throws Exception {
        inst.addTransformer(new Agent());
        Std.install();
        Events.install();
        Jvm.install();
        ConfigLibrary.install();
        FileManager.install();
        Sql.install();
        Serial.install();
        PdmStore.install();
        // a run's own device answers: a class with a static install() that registers handlers
        String device = System.getProperty("teldefen.device");
        if (device != null) {
            Class.forName(device).getMethod("install").invoke(null);
        }
    }

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                            ProtectionDomain domain, byte[] bytes) {
        if (className == null || className.startsWith("com/teldefen/stubs/")
                || !(className.startsWith("com/teldefen/") || className.startsWith("javax/microedition/"))) {
            return null;
        }
        try {
            ClassReader reader = new ClassReader(bytes);
            ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
            reader.accept(new Binder(writer, className), 0);
            return writer.toByteArray();
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    private static final class Binder extends ClassVisitor {
        private final String owner;

        Binder(ClassVisitor next, String owner) {
            super(Opcodes.ASM9, next);
            this.owner = owner;
        }

        @Override
        public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
            boolean isNative = (access & Opcodes.ACC_NATIVE) != 0;
            // Clearing ACC_NATIVE turns each native method into an ordinary one, whose body
            // written in visitEnd forwards to Device.call; the JVM would instead link that method
            // to a loaded native library.
            MethodVisitor mv = super.visitMethod(access & ~Opcodes.ACC_NATIVE, name, desc, signature, exceptions);
            return isNative ? new NativeBody(mv, owner, name, desc, (access & Opcodes.ACC_STATIC) != 0)
                    : new LibraryCalls(mv);
        }
    }

    /** System.loadLibrary(name) becomes Device.loadLibrary(name). */
    private static final class LibraryCalls extends MethodVisitor {
        LibraryCalls(MethodVisitor next) {
            super(Opcodes.ASM9, next);
        }

        @Override
        public void visitMethodInsn(int opcode, String owner, String name, String desc, boolean itf) {
            // Only static calls to System.loadLibrary are redirected, while System.load with a
            // file path still goes to the JVM.
            if (opcode == Opcodes.INVOKESTATIC && owner.equals("java/lang/System") && name.equals("loadLibrary")) {
                owner = DEVICE;
            }
            super.visitMethodInsn(opcode, owner, name, desc, itf);
        }
    }

    /** Writes, at the end of a native method, a body that hands its arguments to Device.call. */
    private static final class NativeBody extends MethodVisitor {
        private final String owner;
        private final String name;
        private final String desc;
        private final boolean isStatic;

        NativeBody(MethodVisitor next, String owner, String name, String desc, boolean isStatic) {
            super(Opcodes.ASM9, next);
            this.owner = owner;
            this.name = name;
            this.desc = desc;
            this.isStatic = isStatic;
        }

        @Override
        public void visitEnd() {
            Type[] params = Type.getArgumentTypes(desc);
            Type ret = Type.getReturnType(desc);
            visitCode();
            visitLdcInsn(owner);
            visitLdcInsn(name);
            visitLdcInsn(desc);
            if (isStatic) {
                visitInsn(Opcodes.ACONST_NULL);
            } else {
                visitVarInsn(Opcodes.ALOAD, 0);
            }
            visitLdcInsn(params.length);
            visitTypeInsn(Opcodes.ANEWARRAY, "java/lang/Object");
            int slot = isStatic ? 0 : 1;
            for (int i = 0; i < params.length; i++) {
                visitInsn(Opcodes.DUP);
                visitLdcInsn(i);
                visitVarInsn(params[i].getOpcode(Opcodes.ILOAD), slot);
                box(params[i]);
                visitInsn(Opcodes.AASTORE);
                slot += params[i].getSize();
            }
            visitMethodInsn(Opcodes.INVOKESTATIC, DEVICE, "call",
                    "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;", false);
            switch (ret.getSort()) {
                case Type.VOID:
                    visitInsn(Opcodes.POP);
                    break;
                case Type.OBJECT:
                case Type.ARRAY:
                    visitTypeInsn(Opcodes.CHECKCAST, ret.getInternalName());
                    break;
                default:
                    visitMethodInsn(Opcodes.INVOKESTATIC, DEVICE, "as" + ret.getDescriptor(),
                            "(Ljava/lang/Object;)" + ret.getDescriptor(), false);
            }
            visitInsn(ret.getOpcode(Opcodes.IRETURN));
            visitMaxs(0, 0);
            super.visitEnd();
        }

        private void box(Type t) {
            String boxed;
            switch (t.getSort()) {
                case Type.BOOLEAN: boxed = "java/lang/Boolean"; break;
                case Type.CHAR: boxed = "java/lang/Character"; break;
                case Type.BYTE: boxed = "java/lang/Byte"; break;
                case Type.SHORT: boxed = "java/lang/Short"; break;
                case Type.INT: boxed = "java/lang/Integer"; break;
                case Type.FLOAT: boxed = "java/lang/Float"; break;
                case Type.LONG: boxed = "java/lang/Long"; break;
                case Type.DOUBLE: boxed = "java/lang/Double"; break;
                default: return;
            }
            visitMethodInsn(Opcodes.INVOKESTATIC, boxed, "valueOf", "(" + t.getDescriptor() + ")L" + boxed + ";", false);
        }
    }
}
